// Stand-in for the league's polls web service, which can't be had here. It keeps the polls of the
// JSON data file given to it in memory, counts votes for real and answers the three URLs that the
// Parse config names with JSON arrays of poll objects.
// Usage: node polls.js DATA_FILE [PORT]
const http = require('http');
const fs = require('fs');

const polls = JSON.parse(fs.readFileSync(process.argv[2], 'utf8'));
const port = Number(process.argv[3] || 8081);

http.createServer((req, res) => {
  const url = new URL(req.url, 'http://127.0.0.1');
  const poll = polls.find(p => p.Id === url.searchParams.get('enc'));
  const answer = url.searchParams.get('res');
  let body;
  switch (url.pathname) {
    case '/ShowEncuestas':
      body = polls;
      break;
    case '/ShowResEncuesta':
      if (poll && /^[1-4]$/.test(answer)) poll['Votos' + answer]++;
      body = poll ? [poll] : [];
      break;
    case '/ShowSingleEncuesta':
      body = poll ? [poll] : [];
      break;
    default:
      res.writeHead(404);
      return res.end();
  }
  res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(JSON.stringify(body));
}).listen(port, '127.0.0.1');
