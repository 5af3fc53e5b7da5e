// Runs the real Parse Server (npm parse-server) on this machine, on PostgreSQL, for the app's push
// installations and remote config. start.sh sets DATABASE_URI and MASTER_KEY; the app id and
// client key are the ones in the app's settings (src/main/res/values/strings.xml).
const express = require('express');
const { ParseServer } = require('parse-server');

(async () => {
  const server = new ParseServer({
    databaseURI: process.env.DATABASE_URI,
    appId: 'bsn_v2',
    clientKey: 'bsn_v2-client',
    masterKey: process.env.MASTER_KEY,
    serverURL: 'http://127.0.0.1:1337/parse',
  });
  await server.start();
  const app = express();
  app.use('/parse', server.app);
  app.listen(1337, '127.0.0.1');
})();
